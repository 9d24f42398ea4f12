package oaserver;

/** The actions of group space and files (issue 13). */
class SpaceActions {
    private final OaServer server;
    private final Store store;

    SpaceActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
