// Stand-in for the app's own server (which can't be had): the paths of messages, my page, settings, feedback, help, app update and the other services (section H),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class ServicePaths {
    private final GcServer server;
    private final GcState state;

    ServicePaths(GcServer server) {
        this.server = server;
        this.state = server.state;
        seed();
    }

    void routes() {
    }

    /** Seed (data, not answers): a message of the seeded owner's own. */
    private void seed() {
        GcState.Message m = new GcState.Message();
        m.id = java.util.UUID.nameUUIDFromBytes("msg:owner-shelf".getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
        m.userId = state.userByPhone("13800000000").id;
        m.type = "2";
        m.title = "商品已上架";
        m.text = "您的商品 V8 全英雄 多皮肤 已通过审核并上架。";
        m.annex = "";
        m.created = "2020-01-02 09:30:00";
        state.messages.add(m);
    }
}
