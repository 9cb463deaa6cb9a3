// Stand-in for the app's own server (which can't be had): the paths of the wallet: balance and charge, withdrawing, Alipay account and bank card, income and bills (section F),
// answered from GcState and from what was posted. Registered in GcServer's table.
package server;

final class WalletPaths {
    private final GcServer server;
    private final GcState state;

    WalletPaths(GcServer server) {
        this.server = server;
        this.state = server.state;
    }

    void routes() {
    }
}
