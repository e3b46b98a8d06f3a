package standin.server;

/** Stand-in server routes: maintenance inquiry, VIN lookup and purchase (ui/inquiry). */
public final class InquiryRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
    }
}
