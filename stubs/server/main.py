# Starts the API stub server: importing the parts registers their routes.
import core, part1, part2  # noqa: F401

if __name__ == '__main__':
    core.serve()
