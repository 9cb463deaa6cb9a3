// Stand-in for AgentWeb (com.just.agentweb): holds the choices of what happens to links other apps must open.
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        /** Open the other app straight away. */
        DIRECT,
        /** Ask the user first. */
        ASK,
        /** Never open other apps. */
        DISALLOW
    }
}
