/*
 * PackageObject numbered from a static counter: first instance gets id 1000000 and sequence 0, the
 * second 1000001 and 1.
 */
package jaltenix.fd.core.partial.pojo;

public class MockPackageObject extends PackageObject {
    private static final long serialVersionUID = 7365736686675133267L;
    private static int sCount = 0;

    public MockPackageObject() {
        setPackageObjectId(1000000L + sCount);
        setSequenceNumber(sCount);
        sCount++;
    }
}
