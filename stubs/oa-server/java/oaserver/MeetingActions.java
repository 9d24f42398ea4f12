package oaserver;

/** The actions of meetings and meeting rooms (issue 8). */
class MeetingActions {
    private final OaServer server;
    private final Store store;

    MeetingActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
