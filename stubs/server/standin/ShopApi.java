package standin;

/** The stand-in server's endpoints for VIP, agents and profit; the shop, orders and addresses; wallet withdrawals. */
class ShopApi {

    static void routes(StandInServer s) {
    }
}
