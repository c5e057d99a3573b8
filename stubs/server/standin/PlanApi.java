package standin;

/** The stand-in server's endpoints for credit-card repayment plans. */
class PlanApi {

    static void routes(StandInServer s) {
    }
}
