package backend;

/** The user centre (K1–K6, K9–K13). */
final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer s, Store store) {
    }
}
