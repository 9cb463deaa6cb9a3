// Stand-in for the app's own server (which can't be had): the paths of goods for rent: posting, managing my goods, shelves, top places (section G),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class GoodsPaths {
    private final GcServer server;
    private final GcState state;

    GoodsPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
    }
}
