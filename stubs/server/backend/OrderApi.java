package backend;

/** Orders and archives (D1–D5, E1–E4, A5). */
final class OrderApi {
    private OrderApi() {
    }

    static void register(BackendServer s, Store store) {
    }
}
