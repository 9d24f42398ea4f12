package oaserver;

/** The actions of notices and announcements (issue 6). */
class NoticeActions {
    private final OaServer server;
    private final Store store;

    NoticeActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
