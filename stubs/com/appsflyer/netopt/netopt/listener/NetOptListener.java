// Stand-in for the network-optimisation SDK's state callback: whether the optimised route is in use.
package com.appsflyer.netopt.netopt.listener;

public interface NetOptListener {
    void v(boolean state);
}
