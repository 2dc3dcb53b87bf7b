/*
 * Stand-in for the JT ad network's ad listener (cn.imeiadx.jsdk.jy.mob), written from its callers
 * in this project. Not the network's code.
 */
package cn.imeiadx.jsdk.jy.mob;

/** Events of a {@link JyAdView}; override those wanted. */
public class JyAdListener2 {

    public void onADReceive() {
    }

    public void onADExposure() {
    }

    public void onADClicked() {
    }

    public void onNoAD(String err) {
    }
}
