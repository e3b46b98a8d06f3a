package standin.server;

/** Stand-in server routes: car source, evaluation, traffic violations (ui/source, ui/evaluation, ui/traffic_violation). */
public final class SourceRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
