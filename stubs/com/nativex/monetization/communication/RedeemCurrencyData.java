/* Stand-in for the NativeX data of a currency redemption. */
package com.nativex.monetization.communication;

import com.nativex.monetization.business.Balance;

import java.util.ArrayList;
import java.util.List;

public class RedeemCurrencyData {
    private final List<Balance> balances = new ArrayList<Balance>();

    public List<Balance> getBalances() {
        return balances;
    }
}
