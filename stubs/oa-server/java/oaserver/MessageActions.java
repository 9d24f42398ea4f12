package oaserver;

/** The actions of messages, chat, push and the token refresh service (issue 4). */
class MessageActions {
    private final OaServer server;
    private final Store store;

    MessageActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
