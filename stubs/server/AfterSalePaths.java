// Stand-in for the app's own server (which can't be had): the paths of after-sales: complaints and appeals, vouchers and CDKs, collection, credit, blacklist (section E, jobs 18 to 20),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class AfterSalePaths {
    private final GcServer server;
    private final GcState state;

    AfterSalePaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
    }
}
