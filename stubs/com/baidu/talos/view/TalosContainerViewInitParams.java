/* Stand-in for the Talos engine's container init params and their builder. */
package com.baidu.talos.view;

public class TalosContainerViewInitParams {

    public String packageName;
    public String moduleName;
    public Container.StateListener stateListener;
    public boolean keepLoading;

    public static class Builder {

        private final TalosContainerViewInitParams params = new TalosContainerViewInitParams();

        public Builder packageName(String packageName) {
            params.packageName = packageName;
            return this;
        }

        public Builder moudleName(String moduleName) {
            params.moduleName = moduleName;
            return this;
        }

        public Builder stateListener(Container.StateListener listener) {
            params.stateListener = listener;
            return this;
        }

        public Builder keepLoading(boolean keepLoading) {
            params.keepLoading = keepLoading;
            return this;
        }

        public TalosContainerViewInitParams build() {
            return params;
        }
    }
}
