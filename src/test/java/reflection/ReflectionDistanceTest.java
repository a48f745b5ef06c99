package reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReflectionDistanceTest {

    /**
     * Hidden is package-private, so its public method is only reachable by reflection once made
     * accessible.
     */
    static class Hidden {
        public void run() {
        }
    }

    @Test
    public void measuresInheritanceAndParameterDistance() {
        // Integer reaches Object through Number, 2 steps. The same class gives 0, and an unrelated
        // class or null gives -1.
        assertEquals(2, ClassDistance.getInheritanceDistance(Integer.class, Object.class));
        assertEquals(0, ClassDistance.getInheritanceDistance(Integer.class, Integer.class));
        assertEquals(-1, ClassDistance.getInheritanceDistance(Integer.class, String.class));
        assertEquals(-1, ClassDistance.getInheritanceDistance(null, Object.class));

        Class<?>[] ints = {int.class};
        // int widens to long sooner than it boxes up to Object; a wrapper unboxes before it widens
        assertEquals(-1, MemberUtils.compareParameterDistance(new Class[]{long.class}, new Class[]{Object.class}, ints));
        assertEquals(-1, MemberUtils.compareParameterDistance(new Class[]{int.class}, new Class[]{Object.class},
                new Class[]{Integer.class}));
        // an implemented interface is closer than any superclass
        assertEquals(1, MemberUtils.compareParameterDistance(new Class[]{Object.class}, new Class[]{List.class},
                new Class[]{ArrayList.class}));
        // Negative means the first candidate fits closer, and identical candidates give 0.
        assertEquals(0, MemberUtils.compareParameterDistance(ints, ints, ints));
    }

    @Test
    public void opensPublicMembersOfPackageClasses() throws Exception {
        Method run = Hidden.class.getMethod("run");
        assertTrue(MemberUtils.isPublicMember(run));
        // This returns true only on the first call. An already opened member, or a member of a
        // public class, gives false.
        assertTrue(MemberUtils.setAccessibleIfPublic(run));
        assertFalse(MemberUtils.setAccessibleIfPublic(run));
        assertFalse(MemberUtils.setAccessibleIfPublic(Object.class.getMethod("toString")));
    }
}
