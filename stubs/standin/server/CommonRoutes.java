package standin.server;

/** Stand-in server routes: shared lists: provinces, cities, brands and models (ui/common, CommonPresenterImpl). */
public final class CommonRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
