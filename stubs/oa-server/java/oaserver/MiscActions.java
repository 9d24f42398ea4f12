package oaserver;

/** The actions of news, Mine, feedback and the remaining screens (issue 14). */
class MiscActions {
    private final OaServer server;
    private final Store store;

    MiscActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
