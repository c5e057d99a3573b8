package standin;

/** The stand-in server's endpoints for bank and credit cards, real-name checks and the credit report. */
class CardApi {

    static void routes(StandInServer s) {
    }
}
