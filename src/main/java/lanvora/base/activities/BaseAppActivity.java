/*
 * Joins the callback base activity with the close and cash-out listener interfaces.
 */
package lanvora.base.activities;

public abstract class BaseAppActivity extends BaseCallbackActivity implements
        lanvora.base.listeners.OnCloseListener, lanvora.base.listeners.OnCashOutOptionListener {
}
