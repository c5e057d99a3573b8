package standin;

/** The stand-in server's endpoints for the main screen, "mine", settings and area pickers. */
class HomeApi {

    static void routes(StandInServer s) {
    }
}
