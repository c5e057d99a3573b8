package standin;

/** The stand-in server's endpoints for receipts, payments, top-up, withdrawal and trade records. */
class PayApi {

    static void routes(StandInServer s) {
    }
}
