// Stand-in for the app's own server (which can't be had): the paths of orders: my rented orders, orders of my goods, login codes (section E, jobs 15 to 17),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class OrderPaths {
    private final GcServer server;
    private final GcState state;

    OrderPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
    }
}
