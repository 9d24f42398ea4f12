package oaserver;

/** The actions of repair requests (issue 11). */
class RepairActions {
    private final OaServer server;
    private final Store store;

    RepairActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
