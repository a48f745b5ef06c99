package timing;

import inject.Qualifier;

@Qualifier
public @interface WallTimeQualifier
{
}
