package backend;

/** Home page, news and college (C1, C3, I1–I7, J1–J2). */
final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s, Store store) {
    }
}
