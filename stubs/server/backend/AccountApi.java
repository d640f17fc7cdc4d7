package backend;

/** Login, registration and store audit (B1–B6, and the audit gate). */
final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s, Store store) {
    }
}
