/*
 * JUnit 5 round-trip tests of the XML models. Build manifests and deploy results go through their
 * XML utility singletons, which convert between POJOs and XML text, while test-suite and scan
 * results are marshalled directly with JAXB. Calendars are built at fixed wall times in named
 * zones, so instants and offsets can be compared after reading back. A document with a DOCTYPE and
 * a truncated document are both expected to fail.
 */
package jaltenix.fd.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.fd.core.partial.jaxb.deploy.StatusType;
import jaltenix.fd.core.partial.pojo.DeployObjectResult;
import jaltenix.fd.core.partial.pojo.DeployResult;
import jaltenix.fd.core.partial.pojo.DeployStatusEnum;
import jaltenix.fd.core.partial.pojo.PackageObject;
import jaltenix.fd.core.partial.pojo.ProjectObject;
import jaltenix.fd.core.partial.util.BuildManifestXMLUtil;
import jaltenix.fd.core.partial.util.DeployResultsXMLUtil;
import jaltenix.fd.core.scanning.jaxb.ScanDetail;
import jaltenix.fd.core.scanning.jaxb.ScanDetails;
import jaltenix.fd.core.scanning.jaxb.ScanResult;
import jaltenix.fd.core.testing.jaxb.TestCase;
import jaltenix.fd.core.testing.jaxb.TestResult;
import jaltenix.fd.core.testing.jaxb.TestSuiteResults;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class XmlModelsTest
{
    /**
     * Builds one fixed day at pHour:30:15 in the given zone. clear() first zeroes every field,
     * milliseconds included, so equal arguments always give the same instant.
     */
    private static Calendar at(int pHour, String pZone)
    {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(pZone));
        cal.clear();
        cal.set(2024, Calendar.MAY, 6, pHour, 30, 15);
        return cal;
    }

    /**
     * Makes a package object whose project object id is pId + 100 (for example, 1 gives 101), with
     * a path, type and subcomponent to check after the round trip.
     */
    private static PackageObject packageObject(long pId, String pPath)
    {
        ProjectObject project = new ProjectObject();
        project.setProjectObjectId(pId + 100);
        project.setObjectPath(pPath);
        project.setObjectTypeCode("SQL");
        project.setSubcomponentName("schema");
        project.setSubcomponentType("DB");
        PackageObject po = new PackageObject();
        po.setPackageObjectId(pId);
        po.setObjectHash("hash" + pId);
        po.setProjectObject(project);
        return po;
    }

    @Test
    void buildManifestRoundTrip() throws Exception
    {
        // The utility writes a list of PackageObject under a BuildManifest root, and reading back
        // keeps list order, so index 1 is the second object.
        String xml = BuildManifestXMLUtil.singleton().marshal(Arrays.asList(packageObject(1, "db/a.sql"), packageObject(2, "db/b.sql")));
        assertTrue(xml.contains("<BuildManifest>"), xml);
        List<PackageObject> read = BuildManifestXMLUtil.singleton().unmarshal(new StringReader(xml));
        assertEquals(2, read.size());
        PackageObject second = read.get(1);
        assertEquals(2L, second.getPackageObjectId());
        assertEquals("hash2", second.getObjectHash());
        assertEquals("db/b.sql", second.getProjectObject().getObjectPath());
        assertEquals("SQL", second.getProjectObject().getObjectTypeCode());
        assertEquals("schema", second.getProjectObject().getSubcomponentName());
        assertEquals("DB", second.getProjectObject().getSubcomponentType());
    }

    @Test
    void deployResultsRoundTrip() throws Exception
    {
        DeployResult result = new DeployResult();
        result.setStartTime(at(10, "UTC"));
        result.setEndTime(at(11, "UTC"));
        DeployObjectResult failed = new DeployObjectResult();
        failed.setPackageObjectId(1L);
        failed.setProjectObjectId(101L);
        failed.setStatus(DeployStatusEnum.FAILED);
        // The object's start time is in America/Chicago while the run times are UTC; comparing
        // getTimeInMillis avoids depending on which zone object is read back.
        failed.setStartTime(at(10, "America/Chicago"));
        // Only a package object id is set, so status, project id and times stay null.
        DeployObjectResult noStatus = new DeployObjectResult();
        noStatus.setPackageObjectId(2L);
        result.setDeployObjects(Arrays.asList(failed, noStatus));

        String xml = DeployResultsXMLUtil.singleton().marshal(result);
        DeployResult read = DeployResultsXMLUtil.singleton().unmarshal(new StringReader(xml));
        assertEquals(result.getStartTime().getTimeInMillis(), read.getStartTime().getTimeInMillis());
        assertEquals(result.getEndTime().getTimeInMillis(), read.getEndTime().getTimeInMillis());
        DeployObjectResult first = read.getDeployObjects().get(0);
        assertEquals(DeployStatusEnum.FAILED, first.getStatus());
        assertEquals(101L, first.getProjectObjectId());
        assertEquals(failed.getStartTime().getTimeInMillis(), first.getStartTime().getTimeInMillis());
        assertNull(first.getEndTime());
        // A missing status reads back as NOT_ATTEMPTED rather than null.
        assertEquals(DeployStatusEnum.NOT_ATTEMPTED, read.getDeployObjects().get(1).getStatus());
    }

    @Test
    void documentsWithADoctypeAreRefused()
    {
        // The DOCTYPE declares an external entity used inside PackageObjectId; unmarshal is
        // expected to refuse the document with an FDCR-00401 error rather than resolve the entity.
        String xml = "<?xml version=\"1.0\"?><!DOCTYPE x [<!ENTITY e SYSTEM \"file:///etc/passwd\">]>"
            + "<DeployResults><DeployObject><PackageObjectId>&e;</PackageObjectId></DeployObject></DeployResults>";
        FlexCheckedException e = assertThrows(FlexCheckedException.class, () -> DeployResultsXMLUtil.singleton().unmarshal(new StringReader(xml)));
        assertTrue(e.getMessage().startsWith("FDCR-00401"), e.getMessage());
        // An unclosed root element also fails as a FlexCheckedException.
        assertThrows(FlexCheckedException.class, () -> BuildManifestXMLUtil.singleton().unmarshal(new StringReader("<BuildManifest>")));
    }

    @Test
    void testAndScanResultsWithDates() throws Exception
    {
        TestSuiteResults suite = new TestSuiteResults();
        TestResult run = new TestResult();
        run.setStartTime(at(9, "Europe/Berlin"));
        run.setEndTime(at(10, "Europe/Berlin"));
        run.setTestSuiteName("smoke");
        TestCase testCase = new TestCase();
        testCase.setName("login");
        testCase.setStatus(StatusType.SUCCESS);
        testCase.setExecutionCount(2);
        testCase.setDuration(1500L);
        run.getTestCases().add(testCase);
        suite.getTestResults().add(run);

        TestSuiteResults readSuite = roundTrip(suite, TestSuiteResults.class);
        TestResult readRun = readSuite.getTestResults().get(0);
        assertEquals(run.getStartTime().getTimeInMillis(), readRun.getStartTime().getTimeInMillis());
        // Berlin is at UTC+2 on that day, so the offset read back must be 2 * 3600 * 1000 ms,
        // showing that the offset written in the text is kept.
        assertEquals(2 * 3600 * 1000, readRun.getStartTime().getTimeZone().getOffset(readRun.getStartTime().getTimeInMillis()));
        assertEquals("login", readRun.getTestCases().get(0).getName());
        assertEquals(StatusType.SUCCESS, readRun.getTestCases().get(0).getStatus());
        assertEquals(1500L, readRun.getTestCases().get(0).getDuration());

        ScanResult scan = new ScanResult();
        scan.setType("SAST");
        scan.setScanStatus("DONE");
        scan.setCriticalCount(0);
        scan.setStartTime(at(8, "UTC"));
        ScanDetail detail = new ScanDetail();
        detail.setSeverity("HIGH");
        detail.setMessage("weak hash");
        scan.setScanDetails(new ScanDetails());
        scan.getScanDetails().getScanDetail().add(detail);
        StringWriter xml = new StringWriter();
        // Marshalled once by hand only to check the namespace URI in the output; the round trip
        // below builds its own context.
        JAXBContext.newInstance(ScanResult.class).createMarshaller().marshal(scan, xml);
        assertTrue(xml.toString().contains("http://jaltenix.com/deploy/scanresults"), xml.toString());
        ScanResult readScan = roundTrip(scan, ScanResult.class);
        assertEquals(scan.getStartTime().getTimeInMillis(), readScan.getStartTime().getTimeInMillis());
        // Unset fields come back null, while a count set to 0 comes back as 0, so absence and zero
        // stay distinct.
        assertNull(readScan.getEndTime());
        assertEquals(0, readScan.getCriticalCount());
        assertNull(readScan.getHighCount());
        assertEquals("weak hash", readScan.getScanDetails().getScanDetail().get(0).getMessage());
    }

    /**
     * Marshals and unmarshals with one JAXBContext built for pClass; the unchecked cast relies on
     * the root element mapping back to that class.
     */
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T pObject, Class<T> pClass) throws Exception
    {
        JAXBContext context = JAXBContext.newInstance(pClass);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(pObject, xml);
        return (T) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    }
}
