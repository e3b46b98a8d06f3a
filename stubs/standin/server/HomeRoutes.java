package standin.server;

/** Stand-in server routes: home page, messages, banners (ui/home, ui/main). */
public final class HomeRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
