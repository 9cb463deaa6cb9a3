// Stand-in for the app's own server (which can't be had): the paths of accounts: logins, passwords, pay password, phone, real-name, profile (../shared/JOBS.md section C),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class AccountPaths {
    private final GcServer server;
    private final GcState state;

    AccountPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
    }
}
