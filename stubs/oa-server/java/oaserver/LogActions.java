package oaserver;

/** The actions of work logs, planning points and schedules (issue 12). */
class LogActions {
    private final OaServer server;
    private final Store store;

    LogActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
