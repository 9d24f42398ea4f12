package oaserver;

/** The actions of pending approvals, my requests, leave, large payments and car requests (issue 9). */
class ApprovalActions {
    private final OaServer server;
    private final Store store;

    ApprovalActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
