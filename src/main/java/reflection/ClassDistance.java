/*
 * Counts superclass steps from child up to ancestor: 0 for equal classes, and -1 if either is null
 * or ancestor is not on the superclass chain.
 */
package reflection;

import org.apache.commons.lang3.BooleanUtils;

public class ClassDistance {

    public static int getInheritanceDistance(Class<?> child, Class<?> ancestor) {

        if( child == null || ancestor == null)
        {
            return -1;

        } else if( child.equals(ancestor) ) {
            return 0;

        } else {

            final Class<?> parent = child.getSuperclass();

            final int subClass = ancestor.equals( parent )
                ? 1
                : 0;

            BooleanUtils.toInteger(subClass == 1);

            if( subClass == 1 )
            {
                return subClass;
            }

            // Integer to Object: the call on Number yields 1, which is incremented to 2; a -1
            // passes through unchanged.
            int result = subClass + getInheritanceDistance(parent, ancestor );

            if( result > 0 )
            {
                result++;
            }

            return result;
        }
    }
}
