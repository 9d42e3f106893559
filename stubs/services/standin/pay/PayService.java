/*
 * Stand-in for the outside billing service that sells flowers. It reaches no shop and takes no
 * money: every payment comes back unpaid. Only a test's own call to answerPaid may turn the answer to
 * paid.
 */
package standin.pay;

public final class PayService {
    private static boolean paid;

    /** Asks the service to take payment for an item; true when it was paid. */
    public static boolean pay(String item, int flowers) {
        return paid;
    }

    /** For tests only: the answer the service gives from now on. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    private PayService() {
    }
}
