package standin.server;

/** Stand-in server routes: insurance reports (ui/insurance). */
public final class InsuranceRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
