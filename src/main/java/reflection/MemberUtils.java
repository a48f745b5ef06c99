/*
 * Reflection helpers for picking among overloads: access checks, and a float cost for converting
 * given argument types to declared parameter types. totalDistance sums objectDistance per
 * argument, which hands primitive targets to primitiveDistance; lower totals mean closer matches.
 */
package reflection;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

import org.apache.commons.lang3.ClassUtils;

abstract class MemberUtils {
    /**
     * Public, private and protected bits together; none set means package-private.
     */
    private static final int ACCESS_TEST_MASK = 7;
    /**
     * Widening walk order; primitiveDistance steps one entry at a time, so byte reaches int
     * through short and char.
     */
    private static final Class<?>[] PRIMITIVE_WIDENING_ORDER = new Class[]{Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};

    static boolean isPublicMember( Member member ) {

        return member != null
            && Modifier.isPublic( member.getModifiers() )
            && !member.isSynthetic();
    }

    static boolean setAccessibleIfPublic( AccessibleObject accessibleMember ) {

        if (accessibleMember == null ||
            accessibleMember.isAccessible())
        {
            return false;

        } else {

            // The cast requires a Member such as a Method, Field or Constructor.
            Member member = (Member) accessibleMember;

            if( !accessibleMember.isAccessible() && Modifier.isPublic( member.getModifiers() ) )
            {
                // Only public members of package-private classes are made accessible; true means
                // access was changed here.
                if( isPackageAccess( member.getDeclaringClass().getModifiers() ) )
                {
                    try
                    {
                        accessibleMember.setAccessible( true );
                        return true;

                    }
                    catch( SecurityException ex )
                    {
                        // Access could not be changed; report failure below
                    }
                }
            }

            return false;
        }
    }

    private static float objectDistance( Class<?> from, Class<?> to ) {

        float distance = 0;

        if( to.isPrimitive() )
        {
            return primitiveDistance( from, to );

        } else {

            // Walks up from's superclasses, adding 1 per step; an interface target stops early at
            // 0.25 extra once from is assignable to it.
            while ( !(from == null || to.equals(from)) )
            {
                if( to.isInterface() )
                {
                    boolean isInterface = ClassUtils.isAssignable( from, to );

                    if( isInterface )
                    {
                        distance += 0.25F;
                        break;
                    }
                }

                distance++;
                from = from.getSuperclass();
            }

            if( from == null ) {
                // Reaching the top without a match adds 1.5: String to Integer costs 1 + 1 + 1.5 =
                // 3.5.
                distance += 1.5F;
            }
        }

        return distance;
    }

    private static float primitiveDistance( Class<?> from, Class<?> to ) {

        float distance = 0;

        if( !from.isPrimitive() )
        {
            // A wrapper source is unboxed at a cost of 0.1, so Integer to long costs 0.2 against
            // 0.1 for int.
            from = ClassUtils.wrapperToPrimitive(from);
            distance = 0.1F;
        }

        int i = 0;

        while( i < PRIMITIVE_WIDENING_ORDER.length )
        {
            if( from != to )
            {
                // Each step up the order adds 0.1; an unreachable target still walks to the end,
                // so long to int yields 0.3.
                if( from == PRIMITIVE_WIDENING_ORDER[i] )
                {
                    distance += 0.1F;

                    if( i < PRIMITIVE_WIDENING_ORDER.length -1 )
                    {
                        from = PRIMITIVE_WIDENING_ORDER[i + 1];
                    }
                }

            } else {
                break;
            }

            i++;
        }

        return distance;
    }

    static int compareParameterDistance( Class<?>[] left, Class<?>[] right, Class<?>[] given ) {

        float leftParam = totalDistance(given, left);
        float rightParam = totalDistance(given, right);

        return (leftParam < rightParam)
            ? -1
            : ((rightParam < leftParam)
                ? 1
                : 0);
    }

    private static float totalDistance( Class<?>[] given, Class<?>[] declared ) {

        float distance = 0;

        // Iterates over given, so declared must have at least given.length entries.
        for( int i = 0; i < given.length; i++ )
        {
            distance += objectDistance( given[i], declared[i] );
        }

        return distance;
    }

    static boolean isPackageAccess( int modifiers ) {

        return (modifiers & ACCESS_TEST_MASK) == 0;
    }
}
