package standin.server;

/** Stand-in server routes: personal centre, wallet, feedback, dealer (ui/personal). */
public final class PersonalRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
