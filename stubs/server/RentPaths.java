// Stand-in for the app's own server (which can't be had): the paths of browsing and renting: home, games, rental hall, search, goods details, ordering and paying (section D),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class RentPaths {
    private final GcServer server;
    private final GcState state;

    RentPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
    }
}
