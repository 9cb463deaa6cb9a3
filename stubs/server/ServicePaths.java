// Stand-in for the app's own server (which can't be had): the paths of messages, my page, settings, feedback, help, app update and the other services (section H),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class ServicePaths {
    private final GcServer server;
    private final GcState state;

    ServicePaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
    }
}
