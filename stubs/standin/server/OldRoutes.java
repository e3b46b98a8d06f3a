package standin.server;

/** Stand-in server routes: calls made only by the older classes (activity/, fragment/). */
public final class OldRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
