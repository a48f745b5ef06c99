package app.ads.config;

import java.util.List;

/** A placement of the icon-ad mediation (MediationAdManager): its id, cap and networks, in order. */
public class Placement {
    private String id;
    /**
     * -1 until the config sets it.
     */
    private int priority = -1;
    /**
     * -1 until the config sets a cap; getMaxImpressions hands it back unchanged.
     */
    private int maxImpressions = -1;
    private List<NetworkConfig> networks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Impressions the placement may have in all (-1: no cap). */
    public int getMaxImpressions() {
        return maxImpressions;
    }

    /**
     * Pass -1 to lift the cap.
     */
    public void setMaxImpressions(int maxImpressions) {
        this.maxImpressions = maxImpressions;
    }

    /** Seconds between two shows at the placement; the config names none, so 0. */
    public int getFrequencyCap() {
        return 0;
    }

    /**
     * The networks in the config's order; null until setNetworks runs.
     */
    public List<NetworkConfig> getNetworks() {
        return networks;
    }

    public void setNetworks(List<NetworkConfig> networks) {
        this.networks = networks;
    }

    /** One network of a placement: its name and unit id. */
    public static class NetworkConfig {
        private String networkName;
        private String id;
        /**
         * Priority and weight keep -1 until the config sets them; only setters are offered for
         * them.
         */
        private int priority = -1;
        private int weight = -1;

        public String getNetworkName() {
            return networkName;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /** Load timeout in seconds; the config names none, so -1. */
        public int getTimeout() {
            return -1;
        }

        /** Shows the network gets in one round at the placement; the config names none, so -1 (no cap). */
        public int getRetryCount() {
            return -1;
        }
    }
}
