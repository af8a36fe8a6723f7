/*
 * Enumerates three choices for when a container image scan runs, each carrying a short display
 * name and a longer description for showing to users.
 */
package jaltenix.fd.core.enums.containers;

public enum ImageScanEnum {
    NO_SCAN("No Scan", "No image scan will take place"),
    SCAN_BEFORE_PUSH("Before Push", "Image will be scanned prior to pushing to repository"),
    /**
     * Under SCAN_AFTER_PUSH the scan depends on the push, so an image that is never pushed is
     * never scanned.
     */
    SCAN_AFTER_PUSH("After Push", "Image will be scanned after pushing to repository. If the image is not pushed then no scan will take place.");

    private String mDisplayName;
    private String mDescription;

    ImageScanEnum(String displayName, String description) {
        mDisplayName = displayName;
        mDescription = description;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getDescription() {
        return mDescription;
    }
}
