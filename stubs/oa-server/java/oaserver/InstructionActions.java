package oaserver;

/** The actions of instructions (issue 10). */
class InstructionActions {
    private final OaServer server;
    private final Store store;

    InstructionActions(OaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
    }
}
