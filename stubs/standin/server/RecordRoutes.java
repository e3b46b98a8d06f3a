package standin.server;

/** Stand-in server routes: maintenance records and reports (ui/record). */
public final class RecordRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
