package oaserver;

/** The actions of contacts, the address book and chat groups (issue 5). */
class ContactActions {
    private final OaServer server;
    private final Store store;

    ContactActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
