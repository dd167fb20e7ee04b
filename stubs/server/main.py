# Starts the API stub server: importing the endpoint modules registers their routes.
import core, accounts, services  # noqa: F401

if __name__ == '__main__':
    core.serve()
