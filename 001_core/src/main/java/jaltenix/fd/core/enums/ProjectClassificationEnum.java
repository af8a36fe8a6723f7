/*
 * Sorts projects into four kinds, each with a display name and a description, and derives the kind
 * from a project's flags and type.
 */
package jaltenix.fd.core.enums;

@SuppressWarnings({ "squid:S1192" })
public enum ProjectClassificationEnum {

        Standard("Standard",
                        "The standard FlexDeploy project. Builds and deploys project sources as a single artifact."),
        PackageBased("Package-based",
                        "Deploy individual files or selections of files (packages) from project sources."),
        Container("Container",
                        "A project representing a docker container."),
        Utility("Utility", "Used for executing one off scripts. Doesn't follow build/deploy pattern.");

        private final String mDisplayName;
        private final String mDescription;

        ProjectClassificationEnum(String pDisplayName, String pDescription) {
                this.mDisplayName = pDisplayName;
                this.mDescription = pDescription;
        }

        public String getDisplayName() {
                return mDisplayName;
        }

        public String getDescription() {
                return mDescription;
        }

        // Checks in this order: partial deploy, then container, then an exact, case-sensitive
        // "UTILITY" type, with null flags counting as false and everything else falling to
        // Standard. For example, partial deploy and container both true gives PackageBased, and
        // the type "utility" gives Standard.
        public static ProjectClassificationEnum getInstance(Boolean isPartialDeploy, String pProjectType,
                        Boolean isContainer) {
                if ((isPartialDeploy != null) && isPartialDeploy) {
                        return PackageBased;
                } else if ((isContainer != null) && isContainer) {
                        return Container;
                } else if ("UTILITY".equals(pProjectType)) {
                        return Utility;
                } else {
                        return Standard;
                }
        }
}
