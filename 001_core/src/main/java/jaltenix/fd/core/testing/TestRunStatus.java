package jaltenix.fd.core.testing;

/**
 * Enum types for test run status.
 **/
public enum TestRunStatus {
	/** Indicates that the test run passed. **/
	PASSED {
		@Override
		public String getIcon() {
			return "Successful_24x24";
		}
		@Override
		public String getColor() {
			return "#3caf85";
		}
	},
	/** Indicates that the test run failed. **/
	FAILED {
		@Override
		public String getIcon() {
			return "Fail_24x24";
		}
		@Override
		public String getColor() {
			return "Red";
		}
	},
	/** Indicates that the test run is currently running. **/
	RUNNING {
		@Override
		public String getIcon() {
			return "Running";
		}
		@Override
		public String getColor() {
			return "#0068b3";
		}
	};
	/**
	 * Each constant returns its own icon name, so any new constant has to implement this method as
	 * well.
	 */
	public abstract String getIcon();
	/**
	 * The returned strings are not all of one form: some constants give a hex code and one gives a
	 * colour name.
	 */
	public abstract String getColor();
}
