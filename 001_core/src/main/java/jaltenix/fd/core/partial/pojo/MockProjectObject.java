/*
 * ProjectObject numbered from its own static counter: instance n, counting from 0, gets id 1000000
 * + n and both sequence numbers n.
 */
package jaltenix.fd.core.partial.pojo;

public class MockProjectObject extends ProjectObject {
    private static final long serialVersionUID = 7365736686675133267L;
    private static int sCount = 0;
    
    public MockProjectObject() {
        setProjectObjectId(1000000L + sCount);
        setSequenceNumber(sCount);
        setTypeSequenceNumber(sCount);
        sCount++;
    }

}
