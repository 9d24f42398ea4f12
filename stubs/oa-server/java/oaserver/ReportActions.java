package oaserver;

/** The actions of work reports (issue 7). */
class ReportActions {
    private final OaServer server;
    private final Store store;

    ReportActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
